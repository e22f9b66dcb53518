/*
 * Installs a bundled font once, on a background thread. The zip asset is copied to the unzip
 * directory and extracted into the font store if the copy exists. If the .ttf then exists, the
 * font is recorded in FontDatabase as the app font and its path is saved in AppConfig. The
 * installed flag is set before the thread starts, so a failed attempt is not repeated by later
 * calls. Each path ends in notifyListener, which delivers onComplete on the main thread.
 */
package app.common;

import android.os.Looper;

import app.data.AppConfig;
import app.data.ColorFonts;
import app.font.db.FontDatabase;
import font.model2.FontInfo;
import fontconfig.FontPathConfig;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.File;

public class DefaultFontInstaller {
	
	private static String FONT_ZIP_NAME = "pinshanghei_qq20170316.zip";
	private static String FONT_NAME = "pinshanghei_qq20170316";
	

	public static void installDefaultFont(final OnInstallListener listener){
		if (!AppConfig.getInstance().defaultFontInstalled) {//只安装一次
			AppConfig.getInstance().markDefaultFontInstalled();
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					// An exception outside the inner try is printed and the listener is still
					// notified.
					try{
						FontInfo fInfo = new FontInfo();
						fInfo.id = FONT_NAME;
						fInfo.isFree = 0;
						fInfo.installState = 2;
						
						int fontIndex = ColorFonts.getFontIndexById(fInfo.id);
						fInfo.downloadpath = ColorFonts.getColorFontDownloadUrl(fInfo.id);
						// fontIndex picks the matching entries from the parallel ColorFonts arrays
						// for the font set name and the file size.
						fInfo.fontSet = ColorFonts.fonts_name[fontIndex];
						
						try {
							fInfo.path = StringUtils.normalizeZipName(StringUtils.getFileName(fInfo.downloadpath));
							fInfo.size = ColorFonts.file_size_ttf[fontIndex];
						} catch (Exception e) {
							e.printStackTrace();
						}
						fInfo.font_type = "5";
						fInfo.isAppUsing = 1;//是否在使用
						File fontFile = new File(FontPathConfig.FSTORE_DIR+"/"+FONT_NAME+".ttf");
						//先拷贝到解压目录
						FileUtils.copyAssetToDir(FONT_ZIP_NAME, FontPathConfig.FSTORE_UNZIP_DIR);
						//然后解压
						if(new File(FontPathConfig.FSTORE_UNZIP_DIR+FONT_ZIP_NAME).exists()){
							ZipUtils.unzipFile(FontPathConfig.FSTORE_UNZIP_DIR+FONT_ZIP_NAME, FontPathConfig.FSTORE_DIR, false,FONT_NAME);
						}
						//插入数据库，设置为应用字体
						if(fontFile.exists()){//如果字体存在
							//插入数据库并设置为应用字体
							FontDatabase.getInstance().resetAppUsingState();
							// Other fonts' using state was reset just before, so this entry
							// becomes the one marked as the app font.
							fInfo.isAppUsing=1;
							FontDatabase.getInstance().insertFont(fInfo,true);
							//行为统计
							EventTracker.report(EventTracker.EventType.更换应用字体);
							//保存使用的字体
							String fileName=fInfo.path;
							// Cuts the name at ".zip", e.g. a path "x.zip" becomes "x", so the
							// saved path is FSTORE_DIR/x.ttf.
							fileName=fileName.substring(0, fileName.indexOf(".zip"));
							String fontPath=FontPathConfig.FSTORE_DIR + "/"+fileName+".ttf";
							AppConfig.getInstance().setUsingFontPath(fontPath);
							notifyListener(listener);
						}else{
							notifyListener(listener);
						}
					}catch(Exception e){
						e.printStackTrace();
						notifyListener(listener);
					}
				}
			}).start();
		}else {
			notifyListener(listener);
		}
	}
	
	private static void notifyListener(final OnInstallListener listener){
		// On the main thread the listener is called at once, and from the worker thread the call
		// is posted through J2WHelper.getMainLooper(); a null listener is ignored in both cases.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if(listener !=null){
				listener.onComplete();
			}
		}else {
			J2WHelper.getMainLooper().execute(new Runnable() {
				
				@Override
				public void run() {
					if(listener !=null){
						listener.onComplete();
					}
				}
			});
		}
	}
	
	public interface OnInstallListener{
		
		public void onComplete();
	}
	
}
