/*
 * Stand-in for AndEngine (GLES2): a modifier that moves one value from pFromValue to pToValue over
 * pDuration seconds. One instance registered on several entities shares its clock, as in AndEngine.
 */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public abstract class SingleValueSpanEntityModifier {

	private final float mDuration;
	private final float mFromValue;
	private final float mToValue;
	private float mSecondsElapsed;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue) {
		this.mDuration = pDuration;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}

	/** A copy that starts its own clock, as AndEngine's deepCopy gives. */
	protected SingleValueSpanEntityModifier(final SingleValueSpanEntityModifier pModifier) {
		this(pModifier.mDuration, pModifier.mFromValue, pModifier.mToValue);
	}

	public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
		final float percent = this.mDuration == 0 ? 1 : this.mSecondsElapsed / this.mDuration;
		this.onSetValue(pEntity, this.mFromValue + (this.mToValue - this.mFromValue) * percent);
	}

	protected abstract void onSetValue(Entity pEntity, float pValue);
}
