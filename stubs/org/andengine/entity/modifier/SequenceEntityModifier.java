// Stand-in for AndEngine, which no registry serves: runs its modifiers one after another.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * An empty list finishes on first update here, but AndEngine's constructor throws
 * IllegalArgumentException for it.
 */
public class SequenceEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(EntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (isFinished()) {
			return 0;
		}
		onStart(pEntity);
		float left = pSecondsElapsed;
		for (; mCurrent < mModifiers.length; mCurrent++) {
			left -= mModifiers[mCurrent].onUpdate(left, pEntity);
			if (!mModifiers[mCurrent].isFinished()) {
				return pSecondsElapsed;
			}
		}
		onFinish(pEntity);
		return pSecondsElapsed - left;
	}

	@Override
	public void reset() {
		super.reset();
		mCurrent = 0;
		for (EntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
