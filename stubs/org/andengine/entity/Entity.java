/*
 * Stand-in for AndEngine (GLES2): org.andengine.entity.Entity. A plain entity tree with position,
 * visibility, alpha, scale, modifiers and an update pass; nothing is drawn.
 */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.entity.modifier.SingleValueSpanEntityModifier;

public class Entity {

	protected float mX;
	protected float mY;
	private float mAlpha = 1;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private boolean mVisible = true;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<SingleValueSpanEntityModifier> mModifiers = new ArrayList<SingleValueSpanEntityModifier>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	/** A point of this entity's own coordinates in the scene's: its position plus its parents'. */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		// Only positions add up here; AndEngine also applies scale, rotation and skew through the
		// entity's transform.
		float x = pX + this.mX;
		float y = pY + this.mY;
		for (Entity parent = this.mParent; parent != null; parent = parent.mParent) {
			x += parent.mX;
			y += parent.mY;
		}
		return new float[] { x, y };
	}

	public boolean hasParent() {
		return this.mParent != null;
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public int getChildIndex(final Entity pEntity) {
		return this.mChildren.indexOf(pEntity);
	}

	public void attachChild(final Entity pEntity) {
		this.attachChild(pEntity, this.mChildren.size());
	}

	/** An entity that already has a parent leaves it first. */
	public void attachChild(final Entity pEntity, final int pIndex) {
		// AndEngine's attachChild throws IllegalStateException for an entity that already has a
		// parent; this stub moves it instead.
		if (pEntity.mParent != null) {
			pEntity.mParent.mChildren.remove(pEntity);
		}
		pEntity.mParent = this;
		this.mChildren.add(Math.min(pIndex, this.mChildren.size()), pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		if (this.mChildren.remove(pEntity)) {
			pEntity.mParent = null;
			return true;
		}
		return false;
	}

	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	public void detachChildren() {
		for (Entity child : this.mChildren) {
			child.mParent = null;
		}
		this.mChildren.clear();
	}

	public void registerEntityModifier(final SingleValueSpanEntityModifier pEntityModifier) {
		// Modifiers are never removed here, so a finished one keeps setting its end value on each
		// update; AndEngine unregisters a finished modifier by default.
		this.mModifiers.add(pEntityModifier);
	}

	public final void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the modifiers, then updates the children; a child may detach itself meanwhile. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (SingleValueSpanEntityModifier modifier : new ArrayList<SingleValueSpanEntityModifier>(this.mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
		}
		for (Entity child : new ArrayList<Entity>(this.mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
