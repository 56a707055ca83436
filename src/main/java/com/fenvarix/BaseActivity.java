/*
 * Supplies the toolbar shared by the app's screens. onCreate inflates the layout a subclass names
 * through getLayoutResource, finds the toolbar and its title and right-side views, and installs a
 * white back arrow that calls onBackPressed. The found views go into static fields, so the static
 * setters and getters act on whichever activity was last created or resumed. onResume points the
 * fields back at its own toolbar, and onDestroy clears them only if they still belong to it.
 * Subclass layouts must contain the toolbar view ids looked up here.
 */
package com.fenvarix;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseActivity extends com.cybetor.base.BaseActivity {

  private Toolbar toolbar;
  /**
   * These fields are static, so the static setters below act on the toolbar of the most recently
   * created or resumed activity.
   */
  static TextView title;
  static ImageView rightImage, rightImage2;
  static TextView rightTitle;
  private static int rightImage2LeftOf;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getLayoutResource());
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    title = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
    rightImage = (ImageView) toolbar.findViewById(R.id.rightImage);
    rightImage2 = (ImageView) toolbar.findViewById(R.id.rightImage2);
    rightTitle = (TextView) toolbar.findViewById(R.id.right_title);
    // Saves the LEFT_OF anchor the layout gives rightImage2 so that setRightSideElement can put it
    // back after mode 4 moves the image next to the title.
    rightImage2LeftOf = ((RelativeLayout.LayoutParams) rightImage2.getLayoutParams()).getRules()[RelativeLayout.LEFT_OF];

    if (toolbar != null) {
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.ic_back);
      upArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
      getSupportActionBar().setHomeAsUpIndicator(upArrow);
    }
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override protected void onResume() {
    super.onResume();
    // Returning to an earlier activity points the static fields back at its own toolbar, so the
    // static setters change the visible screen and not the one left behind.
    title = (TextView) toolbar.findViewById(R.id.text_view_toolbar_title);
    rightImage = (ImageView) toolbar.findViewById(R.id.rightImage);
    rightImage2 = (ImageView) toolbar.findViewById(R.id.rightImage2);
    rightTitle = (TextView) toolbar.findViewById(R.id.right_title);
  }

  @Override protected void onDestroy() {
    // Identity check: a newer activity may already have replaced the static views, and clearing
    // them here would leave that activity's setters with nothing. Once cleared, the static setters
    // and getters have no views to act on until another activity is created or resumed.
    if (title == toolbar.findViewById(R.id.text_view_toolbar_title)) {
      title = null;
      rightImage = null;
      rightImage2 = null;
      rightTitle = null;
    }
    super.onDestroy();
  }

  protected void diableBackButton() {
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
  }

  protected abstract int getLayoutResource();

  public static void setActionBarTitleText(String text) {
    title.setText(text);
  }

  public static String getActionBarTitleText() {
    return title.getText().toString();
  }

  public static void setRightTitleText(String text) {
    rightTitle.setText(text);
  }

  /**
   * Shows the toolbar's right side elements: 1 = image, 2 = title,
   * 3 = both images, 4 = title and second image; anything else hides all.
   */
  public static void setRightSideElement(int type) {
    // Every call first hides all three views and restores the saved anchor, so nothing from an
    // earlier mode, such as the anchor set by mode 4, carries over.
    rightImage.setVisibility(View.GONE);
    rightImage2.setVisibility(View.GONE);
    rightTitle.setVisibility(View.GONE);
    ((RelativeLayout.LayoutParams) rightImage2.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, rightImage2LeftOf);
    if (type == 1) {
      rightImage.setVisibility(View.VISIBLE);
    } else if (type == 2) {
      rightTitle.setVisibility(View.VISIBLE);
    } else if (type == 3) {
      rightImage.setVisibility(View.VISIBLE);
      rightImage2.setVisibility(View.VISIBLE);
    } else if (type == 4) {
      // In this mode rightImage2 is anchored to the left of the title. rightImage is made
      // invisible rather than gone, so it still keeps its slot in the layout.
      rightTitle.setVisibility(View.VISIBLE);
      rightImage.setVisibility(View.INVISIBLE);
      rightImage2.setVisibility(View.VISIBLE);
      ((RelativeLayout.LayoutParams) rightImage2.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.right_title);
    }
  }

  public static ImageView getImageView() {
    return rightImage;
  }

  public static ImageView getImageView2() {
    return rightImage2;
  }

  public static TextView getTextView() {
    return rightTitle;
  }
}
