package com.calvivio.mnetapp.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calvivio.mnetapp.detail.DetailActivity;

/**
 * Use this class to create Activities that show a loading HUD while downloading data to
 * populate the Adapter. When download is complete, the HUD is removed and the Adapter is set up.
 */
public abstract class LoadingDetailActivity extends DetailActivity {

  // Inner types
  // ==============================================================
  private static final String DOWNLOAD_COMPLETED = "LoadingDetailActivityDownloadCompleted";


  // Data
  // ==============================================================
  private View hud;
  /**
   * Restored from the saved state so a recreated activity does not download again.
   */
  private boolean downloadCompleted = false;


  // Activity LifeCycle
  // ==============================================================
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (savedInstanceState != null) {
      this.downloadCompleted = savedInstanceState.getBoolean(DOWNLOAD_COMPLETED);

      if (this.downloadCompleted) {
        // Restored data is shown at once, and onResume skips loading.
        setupAdapter();
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();

    if (!this.downloadCompleted) {
      // Runs on every resume until onDownloadCompleted is called, which also covers returning
      // after a failure.
      loadContent();
    }
  }

  @Override protected void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    savedInstanceState.putBoolean(DOWNLOAD_COMPLETED, this.downloadCompleted);
  }

  /**
   * Sharing is offered only once the content has downloaded.
   */
  @Override protected final boolean isSharingEnabled() {
    return this.downloadCompleted;
  }


  // Protected API
  // ==============================================================
  protected final void setHUD(View view) {
    // The previous HUD is detached before being replaced; a HUD without a parent would throw here.
    if (this.hud != null) {
      ((ViewGroup) this.hud.getParent()).removeView(this.hud);
    }

    this.hud = view;
  }

  protected final View getHUD() {
    return this.hud;
  }

  protected final void onDownloadCompleted() {
    this.downloadCompleted = true;

    // Show menu options
    invalidateOptionsMenu();

    // Remove loading/error HUD and setup adapter.
    setHUD(null);
    setupAdapter();
  }

  protected abstract void showLoadingHUD();
  protected abstract void showNetworkErrorHUD();
  protected abstract void showConnectionErrorHUD();

  protected abstract void setupAdapter();

  protected abstract boolean haveData();
  protected abstract void onLoadContent();


  // Interface callbacks
  // ==============================================================
  public void onClickReload(View view) {
    loadContent();
  }


  // Data
  // ==============================================================
  private void loadContent() {
    showLoadingHUD();

    onLoadContent();
  }
}
