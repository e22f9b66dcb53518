package app.datamodel;

/**
 * Follow changes posted on the event bus.
 */
public class FollowEvents {

    /** The current user followed or unfollowed userId; followType is the value the request sent. */
    public static class FollowEvent {

        public String followType;
        public String userId;

        public FollowEvent(String followType, String userId) {
            this.followType = followType;
            this.userId = userId;
        }
    }
}
