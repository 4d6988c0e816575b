// Stand-in for AndEngine's Box2D extension, which no registry serves: makes real libGDX fixture definitions and
// box bodies sized and placed from a sprite, 32 pixels to a metre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.sprite.Sprite;

public final class PhysicsFactory {
	public static final float PIXEL_TO_METER_RATIO = 32;

	private PhysicsFactory() {
	}

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction, boolean pSensor) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, Sprite pSprite, BodyDef.BodyType pBodyType,
			FixtureDef pFixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// The body's angle stays at zero, while AndEngine's factory also turns the body to the
		// sprite's rotation.
		bodyDef.position.set((pSprite.getX() + pSprite.getWidth() / 2) / PIXEL_TO_METER_RATIO,
				(pSprite.getY() + pSprite.getHeight() / 2) / PIXEL_TO_METER_RATIO);
		Body body = pPhysicsWorld.createBody(bodyDef);
		PolygonShape box = new PolygonShape();
		box.setAsBox(pSprite.getWidth() / 2 / PIXEL_TO_METER_RATIO, pSprite.getHeight() / 2 / PIXEL_TO_METER_RATIO);
		pFixtureDef.shape = box;
		body.createFixture(pFixtureDef);
		box.dispose();
		return body;
	}
}
