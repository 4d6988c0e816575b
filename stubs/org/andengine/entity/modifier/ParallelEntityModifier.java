// Stand-in for AndEngine, which no registry serves: runs its modifiers together until all have finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * An empty list finishes at once here, but AndEngine's constructor throws IllegalArgumentException
 * for it.
 */
public class ParallelEntityModifier extends EntityModifier {
	private final EntityModifier[] mModifiers;

	public ParallelEntityModifier(EntityModifier... pModifiers) {
		super(0);
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (isFinished()) {
			return 0;
		}
		onStart(pEntity);
		float used = 0;
		boolean allFinished = true;
		for (EntityModifier modifier : mModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pEntity));
			allFinished &= modifier.isFinished();
		}
		if (allFinished) {
			onFinish(pEntity);
		}
		return used;
	}

	@Override
	public void reset() {
		super.reset();
		for (EntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
