/*
 * Draws a text string as a styled bitmap from a parsed font config, looking up its artwork in an
 * images folder beside the config file. renderText loads an optional TTF and calls renderLine,
 * which chooses the style whose charCount equals the text length, sizes and paints the background,
 * then draws each configured character and finally any overlay images. Characters go through
 * drawBoxedGlyph when a square, unrotated cell with plain colours can be drawn straight onto the
 * canvas, and otherwise through drawGlyph, which renders an offscreen square tile and transforms
 * it into place. loadBitmap supplies every image.
 */
package font.hiboom;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;

import j2w.team.common.log.L;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FontRenderer
{
    public FontConfig config;

    /**
     * Source config file; its parent directory plus /images/ is the root for every relative image
     * path in the styles.
     */
    public File file;

    public FontRenderer(FontConfig config,File file)
    {
        this.config = config;
        this.file=file;

    }

    /**
     * Any exception from font loading or rendering, including a missing style or a bad colour
     * string, is printed and turns into a null result; width 0 keeps the style's own size. The
     * elapsed drawing time is logged.
     */
    public Bitmap renderText(String ttfPath,String data,int width)
    {
        try {
            Bitmap bitmap = null;

            Typeface typeface =null;
            if(!TextUtils.isEmpty(ttfPath)) {
                typeface=Typeface.createFromFile(ttfPath);
            }

            long time = System.currentTimeMillis();
            bitmap = renderLine(typeface, data,width);
            long drawTime =System.currentTimeMillis()-time;
            L.e("draw time =" +drawTime + "毫秒" + "   msg="+data);

            return bitmap;
        }catch (Exception e){
            e.printStackTrace();

        }
        return null;
    }

    public interface BitmapCallback
    {
        public abstract void onRendered(String id, Bitmap bitmap);
    }



    private Bitmap renderLine(Typeface typeface,String data ,int width) throws Exception
    {
        if(TextUtils.isEmpty(data))
        {
            throw new Exception("text is null!");
        }

        if(config==null)
        {
            throw new Exception("please init font first!");
        }

        // Style choice is by exact length: a 4-character string needs a style with charCount 4, or
        // the method throws.
        int charCount = data.length();

        FontConfig.Style thisStyle=null;

        for( FontConfig.Style style : config.styles)
        {
            if(style.charCount == charCount)
            {
                thisStyle=style;
                break;
            }
        }
        if(thisStyle==null)
        {
            throw new Exception("hiboomStyle error!");
        }
        int bmpWidth=0;
        int bmpHeight=0;

        // The longer side of the design size takes the requested width, and the other side keeps
        // the aspect ratio; e.g. size [600,200] with width 300 gives 300x100, while [200,600] with
        // width 300 gives 100x300.
        if(thisStyle.size[0]>thisStyle.size[1])
        {
            bmpWidth = width == 0 ? thisStyle.size[0] : width;
            bmpHeight = bmpWidth * thisStyle.size[1] / thisStyle.size[0];
        }
        else
        {
            bmpHeight = width == 0 ? thisStyle.size[1] : width;
            bmpWidth = bmpHeight * thisStyle.size[0] / thisStyle.size[1];
        }


        Paint paint;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);


        Bitmap bmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canv = new Canvas(bmp);
        // Starts from opaque white; a 9-character # value then replaces it with a solid colour,
        // otherwise the named image is stretched over the whole bitmap.
        canv.drawColor(0xffffffff);
        if(!TextUtils.isEmpty(thisStyle.imagePath))
        {
            if (thisStyle.imagePath.startsWith("#") && thisStyle.imagePath.length() == 9) {
                canv.drawColor(Color.parseColor(thisStyle.imagePath));
            } else {
                File imgFile = new File(this.file.getParent() + "/images/" + thisStyle.imagePath);
                if (imgFile != null && imgFile.exists()) {

                    Bitmap tmp = loadBitmap(imgFile.getAbsolutePath());
                    if (tmp != null) {
                        Matrix matrix = new Matrix();
                        if (tmp.getWidth() != bmpWidth || tmp.getHeight() != bmpHeight)
                            matrix.setScale((float) (bmpWidth) / tmp.getWidth(), (float) (bmpHeight) / tmp.getHeight());
                        canv.drawBitmap(tmp,matrix, paint);
                        canv.save();
                        // The image is recycled right after drawing, since only the canvas pixels
                        // are kept.
                        tmp.recycle();
                    }
                }

            }
        }




        // Converts design units to output pixels, e.g. 300 / 600 = 0.5, so a 120-unit character
        // becomes 60 pixels; character sizes, positions, stroke widths and overlays all use it.
        float scale = bmpWidth / (float) thisStyle.size[0];

        for ( int i =0;i < thisStyle.chars.size();i++)
        {
            FontConfig.CharSpec cs =thisStyle.chars.get(i);
            int charWidth = (int) (cs.size[0] *scale);
            int charHeight = (int) (cs.size[1] *scale);
            // Square, unrotated glyphs with plain colours are drawn straight onto the canvas
            if (cs.size[0] == cs.size[1]
                    &&(TextUtils.isEmpty(cs.imagePath) && !TextUtils.isEmpty(thisStyle.backgroundColor)&&thisStyle.backgroundColor.startsWith("#") && thisStyle.backgroundColor.length() == 9
                    || !TextUtils.isEmpty(cs.imagePath) && cs.imagePath.startsWith("#")&&cs.imagePath.length() ==9)
                    && (cs.strokeWidth<=0 || cs.strokeWidth>0 && !TextUtils.isEmpty(cs.strokeFill)&& cs.strokeFill.startsWith("#") && cs.strokeFill.length() ==9 )
                    && cs.rotation==0
                    )
            {
                // cs.index selects which input character this cell shows, so it must be below the
                // text length or charAt throws.
                drawBoxedGlyph(typeface,canv,data.charAt(cs.index)+"",charWidth,charHeight,thisStyle, cs,scale);
            }
            else
            {
                drawGlyph(typeface,canv,data.charAt(cs.index)+"",charWidth,charHeight,thisStyle, cs,scale);
            }
        }
        // Overlays are drawn after all characters, so they sit on top.
        if(thisStyle.images!=null)
        {
            for(FontConfig.ImageItem item : thisStyle.images)
            {
                if(!TextUtils.isEmpty(item.imagePath))
                {
                    File imgFile = new File(this.file.getParent() + "/images/" + item.imagePath);
                    if (imgFile != null && imgFile.exists())
                    {
                        Bitmap tmp = loadBitmap(imgFile.getAbsolutePath());
                        Matrix matrix = new Matrix();
                        float tempWidth= item.size[0] *scale;
                        float tempHeight=item.size[1] *scale;
                        if( tmp!=null ) {
                            // The overlay image is resized to item.size*scale, e.g. [80,40] at 0.5
                            // becomes 40x20.
                            if (tmp.getWidth() != tempWidth || tmp.getHeight() != tempHeight)
                                matrix.postScale(tempWidth / tmp.getWidth(), tempHeight / tmp.getHeight());
                            // Scale first, then move the image so its centre lands on
                            // position*scale, then rotate about that same centre; swapping these
                            // steps would rotate around the wrong point.
                            matrix.postTranslate(item.position[0] * scale - tempWidth / 2, item.position[1] * scale - tempHeight / 2);
                            matrix.postRotate(item.rotation, item.position[0]*scale, item.position[1]*scale);
                            canv.drawBitmap(tmp, matrix, paint);
                            canv.save();
                            tmp.recycle();
                        }
                    }
                }
            }
        }

        return bmp;
    }

    /**
     * Renders the character into a len x len tile, where len is the larger scaled side, then
     * scales the tile to charWidth x charHeight, centres it on the scaled position and rotates it
     * by cs.rotation.
     */
    private void drawGlyph(Typeface typeface,Canvas canvas,String text, int charWidth, int charHeight,FontConfig.Style thisStyle, FontConfig.CharSpec cs, float scale)
    {
        int len = charWidth > charHeight ? charWidth : charHeight;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setTextSize(len);
        p.setColor(0xff000000);
        if(typeface!=null) {
            p.setTypeface(typeface);
        }
            Bitmap bitmap = null;
            Canvas canv = null;

                bitmap = bitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
                canv = new Canvas(bitmap);

            String fileName = cs.imagePath;
            Bitmap resource = null;
            int[] crop =cs.crop;
            // A crop with non-zero height (crop is x, y, width, height) takes the glyph texture
            // from a region of the image; -1 as height picks a random charWidth x charHeight
            // region instead.
            if(crop!=null && crop.length!=0 && crop[3]!=0)
            {
                File thisPng = new File(this.file.getParent() +"/images/"+cs.imagePath);
                if(thisPng!=null && thisPng.exists())
                {
                    Bitmap tmp = loadBitmap(thisPng.getAbsolutePath());
                    if (tmp != null) {
                    L.e("big pic = "+thisPng.getAbsolutePath()+"height="+tmp.getHeight()+",0="+crop[0]+",1="+crop[1]+",2="+crop[2]+",3="+crop[3]);

                   if (crop[3]==-1)
                   {
                       // Random crop of the glyph size
                       int w = tmp.getWidth();
                       int h = tmp.getHeight();
                       tmp = Bitmap.createBitmap(tmp, (int)(Math.random()*(w-charWidth)), (int)(Math.random()*(h-charHeight)), charWidth, charHeight);
                   }
                   else
                   {
                       tmp = Bitmap.createBitmap(tmp, crop[0], crop[1], crop[2], crop[3]);
                   }
                    resource=tmp;
                    }
                }
                // The texture is stretched to the tile square and used as a shader, so it fills
                // the glyph shapes; beyond the tile it repeats horizontally and mirrors
                // vertically.
                if(resource!=null)
                {
                    if(resource.getWidth()!=len || resource.getHeight()!=len)
                    {
                        Matrix m = new Matrix();
                        m.setScale((float)len/resource.getWidth(), (float)len/resource.getHeight());
                        resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m,false);
                    }
                    p.setShader(new BitmapShader(resource,Shader.TileMode.REPEAT,Shader.TileMode.MIRROR));

                }

            }
            else
            {
                // Without a crop, the fill comes from cs.imagePath, or from the style's
                // backgroundColor when imagePath is empty; each may be a 9-character # colour or
                // an image file name.
                File thisPng =null;
                if(TextUtils.isEmpty(cs.imagePath))
                {
                    if(!TextUtils.isEmpty(thisStyle.backgroundColor))
                    {
                        if(thisStyle.backgroundColor.startsWith("#") && thisStyle.backgroundColor.length()==9)
                        {
                            p.setColor(Color.parseColor(thisStyle.backgroundColor));
                        }
                        else
                        {
                            fileName = thisStyle.backgroundColor;
                            thisPng = new File(this.file.getParent() +"/images/" +  fileName);
                        }
                    }
                }
                else if(cs.imagePath.startsWith("#")&&cs.imagePath.length()==9)
                {
                    p.setColor(Color.parseColor(cs.imagePath));
                }
                else
                {
                    thisPng = new File(this.file.getParent() +"/images/" +cs.imagePath);
                }

                if(thisPng!=null)
                {
                    // With a shader the paint colour only contributes its alpha, so opaque black
                    // keeps the texture fully opaque.
                    p.setColor(0xff000000);
                    if (thisPng != null && thisPng.exists()) {
                        Bitmap tmp = loadBitmap(thisPng.getAbsolutePath());
                        if (tmp != null) {

                            resource = tmp;
                            if(resource!=null)
                            {
                                if(resource.getWidth()!=len || resource.getHeight()!=len)
                                {
                                    Matrix m = new Matrix();
                                    m.setScale((float)len/resource.getWidth(), (float)len/resource.getHeight());
                                    resource = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), m,false);
                                }
                                p.setShader(new BitmapShader(resource,Shader.TileMode.REPEAT,Shader.TileMode.MIRROR));
                            }
                        }
                    }
                }
            }
            // The tile is first filled with cs.color, which must be a parsable colour string;
            // otherwise parseColor throws and renderText returns null.
            canv.drawColor(Color.parseColor(cs.color));
            // The baseline len/2 - (descent + ascent)/2 centres the text vertically; e.g. len 100,
            // ascent -80, descent 20 gives y = 50 + 30 = 80.
            canv.drawText(text, 0, (int) (len / 2f - (p.descent() + p.ascent()) / 2f), p);
            canv.save();

            // A positive strokeWidth draws a second outline pass over the fill, its width scaled
            // like the rest, coloured by a # value or textured from an image.
            if(cs.strokeWidth>0){
                Bitmap stokeTexture =null;
                if (!TextUtils.isEmpty(cs.strokeFill)) {
                    p.setShader(null);
                    p.setStyle(Paint.Style.STROKE);
                    p.setStrokeJoin(Paint.Join.ROUND);
                    p.setStrokeCap(Paint.Cap.ROUND);
                    p.setStrokeWidth(cs.strokeWidth * scale);
                    if(cs.strokeFill.startsWith("#") && cs.strokeFill.length()==9) {
                        p.setColor(Color.parseColor(cs.strokeFill));
                    }
                    else {
                        File thisPng = new File(this.file.getParent() + "/images/" + cs.strokeFill);

                        if (thisPng != null) {
                            p.setColor(0xff000000);
                            if (thisPng != null && thisPng.exists()) {
                                stokeTexture = loadBitmap(thisPng.getAbsolutePath());
                                // The stroke texture is stretched to the tile, applied as a
                                // shader, and recycled after the outline pass.
                                if (stokeTexture != null) {
                                    if (stokeTexture.getWidth() != len || stokeTexture.getHeight() != len) {
                                        Matrix mt = new Matrix();
                                        mt.setScale((float) len / stokeTexture.getWidth(), (float) len / stokeTexture.getHeight());
                                        stokeTexture = Bitmap.createBitmap(stokeTexture, 0, 0, stokeTexture.getWidth(), stokeTexture.getHeight(), mt, false);
                                    }
                                    p.setShader(new BitmapShader(stokeTexture, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR));

                                }
                            }
                        }
                    }
                }

                // Same baseline as the fill pass, so the outline sits exactly on the glyph.
                canv.drawText(text, 0, (int) (len / 2f - (p.descent() + p.ascent()) / 2f), p);
                canv.save();
                if(stokeTexture!=null) stokeTexture.recycle();
            }
            // postScale, postTranslate, postRotate in that order: size the tile, centre it on the
            // scaled position, then rotate about that centre.
            Matrix matrix = new Matrix();
            if(bitmap.getWidth()!=charWidth    || bitmap.getHeight()!=charHeight    )
                matrix.postScale((float)(charWidth)/bitmap.getWidth(), (float)(charHeight)/bitmap.getHeight());

            matrix.postTranslate(cs.position[0] *scale - charWidth /2, cs.position[1]*scale- charHeight /2);
            matrix.postRotate(cs.rotation, cs.position[0]*scale, cs.position[1]*scale);
            // Full alpha so drawBitmap copies the tile opaque, whatever alpha the paint colour
            // had.
            p.setAlpha(0xff);
            canvas.drawBitmap(bitmap, matrix, p);
            canvas.save();
            // The tile is recycled once copied onto the target canvas.
            bitmap.recycle();

    }


    /**
     * Called only when renderLine's test passes, so the text fill and any stroke are plain #
     * colours and the cell is square and unrotated; everything is drawn straight onto the target
     * canvas without a tile.
     */
    private void drawBoxedGlyph(Typeface typeface,Canvas canvas,String text, int charWidth, int charHeight,FontConfig.Style thisStyle, FontConfig.CharSpec cs,float scale)
    {


        int len = charWidth > charHeight ? charWidth : charHeight;
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setDither(true);
        p.setFilterBitmap(true);
        p.setTextSize(len);

        float X =(float) (cs.position[0]*scale);
        float Y =(float) (cs.position[1]*scale);
        p.setColor(Color.parseColor(cs.color));
        // A len x len square in cs.color, centred on the scaled position, forms the cell
        // background.
        canvas.drawRect(X-len/2,Y-len/2,X+len/2,Y+len/2,p);
        canvas.save();

        if(typeface!=null) {
            p.setTypeface(typeface);
        }

        // The text fill defaults to white and is replaced by the style or character # colour that
        // the caller's test guaranteed.
        int fillColor  =0xffffffff;
        if(TextUtils.isEmpty(cs.imagePath))
        {
            if(!TextUtils.isEmpty(thisStyle.backgroundColor))
            {
                if (thisStyle.backgroundColor.startsWith("#") && thisStyle.backgroundColor.length() == 9) {

                    fillColor = Color.parseColor(thisStyle.backgroundColor);
                    p.setColor(fillColor);
                }
            }
        }
        else
        {
            if(cs.imagePath.startsWith("#")&&cs.imagePath.length()==9)
            {
                fillColor=Color.parseColor(cs.imagePath);
                p.setColor(fillColor);
            }
        }
        // The text starts at the cell's left edge and uses the same vertical centring as
        // drawGlyph, shifted so that the cell's centre is Y.
        canvas.drawText(text, X-len/2, len/2f -(p.descent() + p.ascent())/2  - len /2+Y, p);
        canvas.save();

        // The outline is drawn only when both a width and a strokeFill are given.
        if(cs.strokeWidth>0 && !TextUtils.isEmpty(cs.strokeFill)) {
            p.setShader(null);
            p.setStyle(Paint.Style.STROKE);
            p.setStrokeJoin(Paint.Join.ROUND);
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeWidth(cs.strokeWidth * scale);
            if(cs.strokeFill.startsWith("#") && cs.strokeFill.length()==9) {
                p.setColor(Color.parseColor(cs.strokeFill));
            }
            canvas.drawText(text,X-len/2, len/2f -(p.descent() + p.ascent())/2  - len /2+Y, p);
            canvas.save();
        }
    }

    /**
     * Decodes an image file; returns null when the file is missing or BitmapFactory cannot decode
     * it.
     */
    public Bitmap loadBitmap(String path)
    {
        Bitmap bitmap = null;

        FileInputStream fis = null;
        BufferedInputStream bis = null;
        try {
            fis = new FileInputStream(path);
            bis = new BufferedInputStream(fis);
            bitmap = BitmapFactory.decodeStream(bis);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        finally {
            try {
                if (fis!=null)
                    fis.close();
                if (bis!=null)
                    bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


}
