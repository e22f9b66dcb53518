/*
 * Loads font JSON files into FontRenderer objects kept in a static map keyed by each file's
 * absolute path, and offers file and asset text helpers. loadFile must run before getFont,
 * getFontName or buildLineTexts, since all three only read that map. The map is static, so every
 * caller shares the same registry whether or not it goes through getInstance.
 */
package font.hiboom;

import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import j2w.team.mvp.presenter.J2WHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import com.google.gson.Gson;

public class FontManager
{
    private static FontManager instance;

    /**
     * Keyed by absolute file path; loading the same file again replaces its entry.
     */
    public static HashMap<String, FontRenderer> fonts = new HashMap<>();

    private FontManager(){

    }

    public static FontManager getInstance(){
        if (instance==null){
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Parse failures are printed and leave the map unchanged; Gson returns null for empty JSON,
     * which is logged instead.
     */
    public void loadFile(File file){
        if(file!=null && file.exists()) {

            try {
                String json = readFile(file);
                Gson parser = new Gson();
                FontConfig font = parser.fromJson(json, FontConfig.class);
                if (font == null) {
                    Log.e("", "hiboomFile  is error!");
                } else {
                    FontRenderer hiboom = new FontRenderer(font, file);
                    fonts.put(file.getAbsolutePath(), hiboom);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * The argument is matched against the absolute-path keys stored by loadFile, so a display name
     * finds nothing and yields null.
     */
    public FontRenderer getFont(String fontName)
    {
        if(!TextUtils.isEmpty(fontName) && fonts.containsKey(fontName))
        {
            return fonts.get(fontName);
        }
        return null;
    }

    public String getFontName(String fontPath)
    {
        if(!TextUtils.isEmpty(fontPath)&& fonts.containsKey(fontPath))
        {
            return fonts.get(fontPath).config.fontName;
        }
        return null;
    }


    /**
     * Builds, for each style, the sample text the config itself defines, placed at slot charCount
     * - 1, so a 3-character style fills index 2. Characters are ordered by their index field, and
     * any without text become ';'. A slot whose charCount is out of range throws inside the try,
     * is printed, and stays null. Returns null for an empty or unknown path.
     */
    public static String[] buildLineTexts(String fontPath)
    {
        String[] texts = null;
        if(!TextUtils.isEmpty(fontPath))
        {
            FontConfig font = null;
            if(fonts.containsKey(fontPath))
            {
                font = fonts.get(fontPath).config;
            }

            if(font!=null)
            {
                texts = new String[font.styles.size()];
                for( FontConfig.Style s : font.styles)
                {
                    String[] words = new String[s.chars.size()];
                    for( FontConfig.CharSpec c : s.chars)
                    {
                        words[c.index]=TextUtils.isEmpty(c.text)?";":c.text;
                    }
                    String msg = "";
                    for(String w :words)
                    {
                        msg+=w;
                    }
                    try {
                        texts[s.charCount - 1] = msg;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            return texts;
        }
        return texts;
    }


    /**
     * Reads the whole file as UTF-8, using its reported length as the buffer size.
     */
    public static String readFile(File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        try {
            int length = (int) file.length();
            byte[] buff = new byte[length];
            fis.read(buff, 0, length);
            String read = new String(buff, "utf-8");
            return read;
        } finally {
            fis.close();
        }
    }

    /**
     * Reads an asset through the app-wide helper; lines are concatenated without their line
     * breaks, and any failure yields an empty string.
     */
    public static String readAssetText(String fn)
    {
        AssetManager assets = J2WHelper.getInstance().getAssets();
        BufferedReader reader = null;
        StringBuilder buffer = new StringBuilder();
        try
        {
            InputStream is = assets.open(fn);
            reader = new BufferedReader(new InputStreamReader(is));
            String tempString = null;
            while ((tempString = reader.readLine()) != null)
            {
                buffer.append(tempString);
            }
            return buffer.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException e1)
                {

                }
            }
        }
        return "";
    }

    /**
     * Creates missing parent directories and the file, then writes data as UTF-8, appending or
     * overwriting according to append; returns false on I/O failure.
     */
    public static boolean writeFile(String data, File file, boolean append)
    {
        try
        {
            if (!file.getParentFile().exists())
            {
                file.getParentFile().mkdirs();
            }
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file, append);
            try
            {
                fos.write(data.getBytes("utf-8"));
            }
            finally
            {
                fos.close();
            }
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return  false;
    }



}
