/*
 * Result of a user profile call; responseData starts as an empty PersonalInfo rather than null.
 * PersonalInfo also serves as one row of the fans and following lists in FansPresenter.
 */
package app.userlist.model;

import app.data.ResultModel;

import j2w.team.mvp.model.J2WModel;

import java.io.Serializable;

public class PersonalInfoResponse extends ResultModel {
    public PersonalInfo responseData = new PersonalInfo();

    public static class PersonalInfo extends J2WModel implements Serializable {

        public String author;//用户名
        public String authorIcon;//头像地址
        public int likes;//获赞数
        public int pageView;//倩影数
        public int fansNum;//粉丝数 关注数
        public String followType;//关注类型
        public String userId;//用户id

        /**
         * FansPresenter copies the list's UserConstants STATE_ value into this field on every row
         * it loads; toString leaves it out.
         */
        public int viewState; //列表Item类型(用户界面的两种item-关注和未关注)和数据绑定

        @Override
        public String toString() {
            return "PersonalInfo{" +
                    "author='" + author + '\'' +
                    ", authorIcon='" + authorIcon + '\'' +
                    ", likes=" + likes +
                    ", pageView=" + pageView +
                    ", fansNum=" + fansNum +
                    ", followType='" + followType + '\'' +
                    ", authorId='" + userId + '\'' +
                    '}';
        }
    }

}
