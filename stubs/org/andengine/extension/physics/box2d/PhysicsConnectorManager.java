// Stand-in for AndEngine's Box2D extension, which no registry serves: the physics world's connectors, found by
// their sprite.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(Sprite pShape) {
		for (PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}
}
