// Stand-in for AndEngine, which no registry serves: a change to an entity that runs for its duration, eased, and
// calls onModifierStarted and onModifierFinished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	protected EntityModifier(float pDuration) {
		this(pDuration, EaseLinear.getInstance());
	}

	protected EntityModifier(float pDuration, IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction;
	}

	/** Runs for at most pSecondsElapsed and answers the seconds that it used. */
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		onStart(pEntity);
		boolean last = pSecondsElapsed >= mDuration - mSecondsElapsed;
		float used = last ? mDuration - mSecondsElapsed : pSecondsElapsed;
		mSecondsElapsed = last ? mDuration : mSecondsElapsed + pSecondsElapsed;
		onManagedUpdate(used, pEntity);
		if (last) {
			onFinish(pEntity);
		}
		return used;
	}

	protected void onManagedUpdate(float pSecondsElapsed, IEntity pEntity) {
		onSetValue(pEntity, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
	}

	/** Applies the value at the eased share of the duration. */
	protected void onSetValue(IEntity pEntity, float pPercentage) {
	}

	protected void onModifierStarted(IEntity pItem) {
	}

	protected void onModifierFinished(IEntity pItem) {
	}

	protected final void onStart(IEntity pEntity) {
		if (!mStarted) {
			mStarted = true;
			onModifierStarted(pEntity);
		}
	}

	protected final void onFinish(IEntity pEntity) {
		mFinished = true;
		onModifierFinished(pEntity);
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void reset() {
		mStarted = mFinished = false;
		mSecondsElapsed = 0;
	}

	protected static float interpolate(float pFrom, float pTo, float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}
}
