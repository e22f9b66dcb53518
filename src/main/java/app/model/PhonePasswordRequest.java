/*
 * Request body pairing a mobile number with a password for login API calls.
 */
package app.model;

import app.data.BaseRequest;

public class PhonePasswordRequest extends BaseRequest{
    public String mobileNumber;
    public String password;
}
