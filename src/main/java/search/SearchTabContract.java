package search;

import share.presenter.ShareView;

/**
 * Empty view contract for the search tab; it declares no requests.
 */
public interface SearchTabContract extends ShareView {

}
