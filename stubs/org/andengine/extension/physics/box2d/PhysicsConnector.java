// Stand-in for AndEngine's Box2D extension, which no registry serves: moves a sprite from its body's position
// and angle, each as its flag says.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.sprite.Sprite;

public class PhysicsConnector {
	private final Sprite mShape;
	private final Body mBody;
	private final boolean mUpdatePosition, mUpdateRotation;

	public PhysicsConnector(Sprite pShape, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mShape = pShape;
		mBody = pBody;
		mUpdatePosition = pUpdatePosition;
		mUpdateRotation = pUpdateRotation;
	}

	public Sprite getShape() {
		return mShape;
	}

	public Body getBody() {
		return mBody;
	}

	/**
	 * PhysicsWorld calls this with no elapsed time, unlike AndEngine's connector, which is an
	 * update handler.
	 */
	void onUpdate() {
		if (mUpdatePosition) {
			Vector2 position = mBody.getPosition();
			mShape.setPosition(position.x * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getWidth() / 2,
					position.y * PhysicsFactory.PIXEL_TO_METER_RATIO - mShape.getHeight() / 2);
		}
		if (mUpdateRotation) {
			mShape.setRotation((float) Math.toDegrees(mBody.getAngle()));
		}
	}
}
