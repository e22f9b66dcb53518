package model;

import app.media.model.LastNumRequest;

/**
 * Message list page: pageNumber plus the last message id seen (searchMap.lastNum).
 */
public class MessageListRequest extends LastNumRequest {
}
