// Stand-in for AndEngine, which no registry serves: moves an entity along a quadratic Bezier curve.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class QuadraticBezierCurveMoveModifier extends EntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3;

	public QuadraticBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3,
			float pY3, IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mX3 = pX3;
		mY3 = pY3;
	}

	@Override
	protected void onSetValue(IEntity pEntity, float t) {
		float u = 1 - t;
		pEntity.setPosition(u * u * mX1 + 2 * u * t * mX2 + t * t * mX3, u * u * mY1 + 2 * u * t * mY2 + t * t * mY3);
	}
}
