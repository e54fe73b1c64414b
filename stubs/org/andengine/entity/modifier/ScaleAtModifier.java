/* Stand-in for AndEngine (GLES2): scales an entity; nothing is drawn, so the centre is not kept. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class ScaleAtModifier extends SingleValueSpanEntityModifier {

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale,
			final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale);
	}

	protected ScaleAtModifier(final ScaleAtModifier pScaleAtModifier) {
		super(pScaleAtModifier);
	}

	public ScaleAtModifier deepCopy() {
		return new ScaleAtModifier(this);
	}

	@Override
	protected void onSetValue(final Entity pEntity, final float pScale) {
		pEntity.setScale(pScale);
	}
}
