package font.data;

import app.data.ResultModel;

/**
 * 空，返回值使用
 */

public class EmptyResponse extends ResultModel {

}
