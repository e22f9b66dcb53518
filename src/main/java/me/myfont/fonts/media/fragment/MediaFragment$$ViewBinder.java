/*
 * Binds the views and click handlers of MediaFragment, the class its @Bind and @OnClick
 * annotations belong to. bind looks up each required view in source by resource id, casts it to
 * the declared field type and stores it on the target. For every id with a handler it attaches a
 * debounced listener, and each of those listeners forwards to the same target.onItemViewClick,
 * which switches on the view id. unbind clears every field that bind assigned.
 */
package me.myfont.fonts.media.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.myfont.fonts.R;

/**
 * The type parameter lets the same binder fill a subclass of MediaFragment, because only fields
 * and methods declared on MediaFragment are touched.
 */
public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in a fixed sequence, and the first id that is missing from source aborts the bind.
   * Fields assigned before that point stay set, and the later ones stay unassigned.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener is attached right after its own lookup,
    // so it always goes to the view that was just found.
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The text argument
    // only names the field or method for that failure message.
    view = finder.findRequiredView(source, R.id.view_transparent, "field 'view_transparent'");
    target.view_transparent = view;
    view = finder.findRequiredView(source, R.id.detail_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.detail_title, "field 'tv_title'");
    // castView checks that the view has the field's declared type (ColorTextView here). A layout
    // that uses a different widget class under this id fails at bind time, not later on first use.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onItemViewClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // ButterKnife's debouncing listener drops a click that arrives before an earlier debounced
    // click has been re-enabled on the main thread. That gate is shared by all such listeners, so
    // a fast double tap on two different buttons runs only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        // clickedView is the view that received the click, so onItemViewClick can tell all of
        // these buttons apart by getId.
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.font_menu, "field 'font_menu'");
    target.font_menu = finder.castView(view, R.id.font_menu, "field 'font_menu'");
    view = finder.findRequiredView(source, R.id.img_bg, "field 'img_bg'");
    target.img_bg = finder.castView(view, R.id.img_bg, "field 'img_bg'");
    view = finder.findRequiredView(source, R.id.menu_scroll_bg, "field 'menu_scroll_bg'");
    target.menu_scroll_bg = finder.castView(view, R.id.menu_scroll_bg, "field 'menu_scroll_bg'");
    view = finder.findRequiredView(source, R.id.bg_views, "field 'bg_views'");
    target.bg_views = finder.castView(view, R.id.bg_views, "field 'bg_views'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.linearlayout_content, "field 'linearlayout_content'");
    target.linearlayout_content = finder.castView(view, R.id.linearlayout_content, "field 'linearlayout_content'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'root_layout'");
    target.root_layout = finder.castView(view, R.id.root_layout, "field 'root_layout'");
    view = finder.findRequiredView(source, R.id.editor, "field 'editor'");
    target.editor = finder.castView(view, R.id.editor, "field 'editor'");
    view = finder.findRequiredView(source, R.id.sdl_layout, "field 'sdl_layout'");
    target.sdl_layout = finder.castView(view, R.id.sdl_layout, "field 'sdl_layout'");
    // The undo, redo, font, typeface, align, bold, italic, underline, background, insert-image and
    // colour buttons below follow the same pattern: keep the field and route the click to
    // onItemViewClick.
    view = finder.findRequiredView(source, R.id.action_undo, "field 'action_undo' and method 'onItemViewClick'");
    target.action_undo = finder.castView(view, R.id.action_undo, "field 'action_undo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_redo, "field 'action_redo' and method 'onItemViewClick'");
    target.action_redo = finder.castView(view, R.id.action_redo, "field 'action_redo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_font, "field 'action_font' and method 'onItemViewClick'");
    target.action_font = finder.castView(view, R.id.action_font, "field 'action_font'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_fonttypeface, "field 'action_fonttypeface' and method 'onItemViewClick'");
    target.action_fonttypeface = finder.castView(view, R.id.action_fonttypeface, "field 'action_fonttypeface'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_align, "field 'action_align' and method 'onItemViewClick'");
    target.action_align = finder.castView(view, R.id.action_align, "field 'action_align'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_bold, "field 'action_bold' and method 'onItemViewClick'");
    target.action_bold = finder.castView(view, R.id.action_bold, "field 'action_bold'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_italic, "field 'action_italic' and method 'onItemViewClick'");
    target.action_italic = finder.castView(view, R.id.action_italic, "field 'action_italic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_underline, "field 'action_underline' and method 'onItemViewClick'");
    target.action_underline = finder.castView(view, R.id.action_underline, "field 'action_underline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_bgbtn, "field 'action_bgbtn' and method 'onItemViewClick'");
    target.action_bgbtn = finder.castView(view, R.id.action_bgbtn, "field 'action_bgbtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_insert_image, "field 'action_insert_image' and method 'onItemViewClick'");
    target.action_insert_image = finder.castView(view, R.id.action_insert_image, "field 'action_insert_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_color, "field 'action_color' and method 'onItemViewClick'");
    target.action_color = finder.castView(view, R.id.action_color, "field 'action_color'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.share_pic_saved, "field 'share_pic_saved'");
    target.share_pic_saved = finder.castView(view, R.id.share_pic_saved, "field 'share_pic_saved'");
    // The five share icons are bound as ImageView fields and send clicks to onItemViewClick. That
    // method turns each one into a share index from "0" to "4".
    view = finder.findRequiredView(source, R.id.img_qq, "field 'img_qq' and method 'onItemViewClick'");
    target.img_qq = finder.castView(view, R.id.img_qq, "field 'img_qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wechat, "field 'img_wechat' and method 'onItemViewClick'");
    target.img_wechat = finder.castView(view, R.id.img_wechat, "field 'img_wechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_wechatcircle, "field 'img_wechatcircle' and method 'onItemViewClick'");
    target.img_wechatcircle = finder.castView(view, R.id.img_wechatcircle, "field 'img_wechatcircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_sina, "field 'img_sina' and method 'onItemViewClick'");
    target.img_sina = finder.castView(view, R.id.img_sina, "field 'img_sina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_qq_space, "field 'img_qq_space' and method 'onItemViewClick'");
    target.img_qq_space = finder.castView(view, R.id.img_qq_space, "field 'img_qq_space'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share_media_return, "field 'img_share_media_return' and method 'onItemViewClick'");
    // The field is declared as a plain View, so no cast is needed and any widget type in the
    // layout is accepted.
    target.img_share_media_return = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    // action_heading only gets a field. Heading changes come from ib_font_size_add and
    // ib_font_size_reduce, which are bound further down.
    view = finder.findRequiredView(source, R.id.action_heading, "field 'action_heading'");
    target.action_heading = finder.castView(view, R.id.action_heading, "field 'action_heading'");
    // This view and the four after it are bound only for clicks and get no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.view_inner_transparent, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_title_back, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_font_size_reduce, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_share_media_close, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_font_size_add, "method 'onItemViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clickedView
      ) {
        target.onItemViewClick(clickedView);
      }
    });
  }

  /**
   * Nulls each of the 33 fields that bind assigned, so the fragment stops pointing at views of a
   * destroyed layout. The click listeners stay attached to those views.
   */
  @Override
  public void unbind(T target) {
    // Only field references are cleared here. The target must not read any of these fields after
    // unbind until bind runs again.
    target.view_transparent = null;
    target.tv_title = null;
    target.tv_right = null;
    target.et_title = null;
    target.font_menu = null;
    target.img_bg = null;
    target.menu_scroll_bg = null;
    target.bg_views = null;
    target.scrollview = null;
    target.linearlayout_content = null;
    target.root_layout = null;
    target.editor = null;
    target.sdl_layout = null;
    target.action_undo = null;
    target.action_redo = null;
    target.action_font = null;
    target.action_fonttypeface = null;
    target.action_align = null;
    target.action_bold = null;
    target.action_italic = null;
    target.action_underline = null;
    target.action_bgbtn = null;
    target.action_insert_image = null;
    target.action_color = null;
    target.layout_share = null;
    target.share_pic_saved = null;
    target.img_qq = null;
    target.img_wechat = null;
    target.img_wechatcircle = null;
    target.img_sina = null;
    target.img_qq_space = null;
    target.img_share_media_return = null;
    target.action_heading = null;
  }
}
