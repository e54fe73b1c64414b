/* Stand-in for AndEngine (GLES2): keeps the camera's ratio; nothing is drawn, so it only names it. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
