/*
 * Request body carrying a single string field, file, on top of BaseRequest.
 */
package app.upload.model;

import app.data.BaseRequest;

public class FileUploadRequest extends BaseRequest {

    public String file;
}
