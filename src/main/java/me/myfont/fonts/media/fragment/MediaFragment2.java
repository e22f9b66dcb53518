/*
 * Marker interface that adds nothing to MediaFragmentBase.
 */
package me.myfont.fonts.media.fragment;

public interface MediaFragment2 extends MediaFragmentBase {

}
