/*
 * StateResult pairs a LoginState (success, failure or logout) with an int code; its constructor
 * takes the state before the code.
 */
package app.datamodel;

public class StateHolders {


    public static class StateResult {
        public int code;
        public LoginState state;

        public StateResult(LoginState state, int code) {
            this.state = state;
            this.code = code;
        }


    }
    public enum LoginState {
        STATE_SUCCESS,
        STATE_FAIL,
        STATE_LOGOUT
    }
}
