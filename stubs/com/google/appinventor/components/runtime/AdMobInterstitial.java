// Ad-service stand-in for the component runtime's AdMobInterstitial: it keeps its ad unit id and
// serves no ad. No ad service is reached from this project.
package com.google.appinventor.components.runtime;

/** An interstitial ad slot. */
public class AdMobInterstitial implements Component {
  private String adUnitId = "";

  /**
   * Ignores the container, which the runtime's component keeps as its screen.
   */
  public AdMobInterstitial(Form container) {
  }

  public String AdUnitID() {
    return adUnitId;
  }

  public void AdUnitID(String adUnitId) {
    this.adUnitId = adUnitId;
  }
}
