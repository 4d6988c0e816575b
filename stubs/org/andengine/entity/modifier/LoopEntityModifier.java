// Stand-in for AndEngine, which no registry serves: runs its modifier again and again, forever.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier extends EntityModifier {
	private final EntityModifier mModifier;

	public LoopEntityModifier(EntityModifier pModifier) {
		super(0);
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		onStart(pEntity);
		float left = pSecondsElapsed;
		while (left > 0) {
			float used = mModifier.onUpdate(left, pEntity);
			left -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mModifier.reset();
			if (used == 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}
}
