package app.zoom;

/**
 * Configuration options for ImageZoomHandler.
 */
public class ZoomConfig {
    /**
     * Defaults are an animated return with the system UI staying visible. animate is read when a
     * zoom ends, and fullscreen at both start and end.
     */
    private boolean  animate  = true;
    private boolean fullscreen = false;

    /**
     * Whether or not the zoom should animate.
     */
    public boolean getAnimate() {
        return animate;
    }

    public void setAnimate(boolean val) {
        this.animate = val;
    }

    /**
     * If true expands the image into fullscreen during a zoom
     */
    public boolean getFullscreen(){
        return this.fullscreen;
    }

    public void setFullscreen(boolean val) {this.fullscreen = val;}
}
