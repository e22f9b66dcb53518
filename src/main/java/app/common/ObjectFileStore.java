/*
 * Persists ResultModel subclasses as JSON in app-private files named by key, using Gson to write
 * them in save and read them back in load; failures are logged rather than thrown.
 */
package app.common;

import android.content.Context;

import app.data.ResultModel;
import com.google.gson.Gson;
import j2w.team.common.log.L;
import j2w.team.mvp.presenter.J2WHelper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**对象文件存储*/
public class ObjectFileStore<T extends ResultModel> {
	
	/**save that model to file*/
	public void save(T model,String key){
		Gson parser = new Gson();
		String content = parser.toJson(model);
		try {
			// MODE_PRIVATE replaces any earlier file stored under the same key.
			FileOutputStream outputStream = J2WHelper.getInstance().openFileOutput(key, Context.MODE_PRIVATE);
			outputStream.write(content.getBytes());
			outputStream.close();
		} catch (Exception e) {
			L.e(e.getMessage());
		}
	}
	
	/**load from file*/
	public T load(String key,Class<T> modelType){
		T model = null;
		try {
			FileInputStream inputStream = J2WHelper.getInstance().openFileInput(key);
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader reader = new BufferedReader(inputStreamReader);
			// Only the first line is read, which holds the whole object because Gson writes
			// compact JSON without line breaks; a missing file leaves model null.
			String json = reader.readLine();
			reader.close();
			Gson parser = new Gson();
			model = parser.fromJson(json, modelType);
		} catch (Exception e) {
			L.e(e.getMessage());
		}
		return model;
	}
	
}
