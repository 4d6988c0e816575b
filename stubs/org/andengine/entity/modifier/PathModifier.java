// Stand-in for AndEngine, which no registry serves: moves an entity along a path of points at even speed.
package org.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class PathModifier extends EntityModifier {
	private final Path mPath;

	public PathModifier(float pDuration, Path pPath, IEaseFunction pEaseFunction) {
		super(pDuration, pEaseFunction);
		mPath = pPath;
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentage) {
		List<float[]> points = mPath.mPoints;
		// The ease runs over the whole path here; AndEngine's PathModifier eases each segment
		// between two points on its own.
		float at = pPercentage * points.get(points.size() - 1)[2];
		int i = 1;
		while (i < points.size() - 1 && points.get(i)[2] < at) {
			i++;
		}
		float[] from = points.get(i - 1), to = points.get(i);
		float share = to[2] == from[2] ? 1 : (at - from[2]) / (to[2] - from[2]);
		pEntity.setPosition(interpolate(from[0], to[0], share), interpolate(from[1], to[1], share));
	}

	public static class Path {
		/** Each point's x, y and the path's length up to it. */
		private final List<float[]> mPoints;

		public Path(int pCapacity) {
			mPoints = new ArrayList<float[]>(pCapacity);
		}

		public Path to(float pX, float pY) {
			float length = 0;
			if (!mPoints.isEmpty()) {
				float[] last = mPoints.get(mPoints.size() - 1);
				length = last[2] + (float) Math.hypot(pX - last[0], pY - last[1]);
			}
			mPoints.add(new float[] { pX, pY, length });
			return this;
		}
	}
}
