/*
 * Result model whose responseData payload is a plain string, not an object.
 */
package app.upload.model;

import app.data.ResultModel;

public class TextResponse extends ResultModel {

    public String responseData;
}
