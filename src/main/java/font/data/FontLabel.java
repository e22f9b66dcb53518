/*
 * Label model holding id and name, same fields as FontLabelInfo.
 */
package font.data;

import j2w.team.mvp.model.J2WModel;

/**
 * 字体标签实体类
 */
public class FontLabel extends J2WModel {

    public String labelId;

    public String labelName;
}
