// Stand-in for AndEngine, which no registry serves: the root entity, which can scroll, and its touch areas.
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final List<Sprite> mTouchAreas = new ArrayList<Sprite>();

	public void registerTouchArea(Sprite pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(Sprite pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		// Only the scene's own position is subtracted, while AndEngine's entities also undo
		// rotation, scale and parents.
		return new float[] { pX - getX(), pY - getY() };
	}

	/** Hands the touch to each area in the scene that contains it, in its local coordinates, until one takes it. */
	public void onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		for (Sprite area : mTouchAreas.toArray(new Sprite[0])) {
			float[] local = area.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			if (local != null && local[0] >= 0 && local[0] < area.getWidth() && local[1] >= 0
					&& local[1] < area.getHeight() && area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
				return;
			}
		}
	}
}
