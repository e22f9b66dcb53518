/*
 * Wraps the directory-grouped image list from a scan in a serializable result model.
 */
package image;

import app.data.ResultModel;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageScanResult extends ResultModel implements Serializable {


	public ArrayList<ImageGroup> localImageList;

	public ImageScanResult(ArrayList<ImageGroup> imageList){
		localImageList = imageList;
	}
}
