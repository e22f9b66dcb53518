/*
 * Screen actions for the favorites list: refresh or page the list, batch-download chosen fonts
 * after a check, start downloads directly, and remove chosen fonts from favorites.
 */
package app.favorite.presenter;

import android.os.Bundle;

import font.model2.FontInfo;

import java.util.List;

import me.myfont.fonts.favorite.fragment.FontFavoriteFragment;

import share.presenter.ShareView;

/**
 * 我的收藏
 * 
 * 
 */
public interface FontFavoriteContract extends ShareView {

	void requestData(Bundle bundle, boolean isLoadMore);

	void requestDownloadAll(List<FontInfo> checkData,
			FontFavoriteFragment fontFavoriteFragment);

	void downloadAllFonts(List<FontInfo> checkData);

	void requestFavorite(List<FontInfo> checkData);

}
