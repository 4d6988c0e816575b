// Stand-in for AndEngine, which no registry serves: makes texture regions of an asset's real size, read through
// the app's assets.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static TextureRegion createFromAsset(BitmapTextureAtlas pBitmapTextureAtlas, Context pContext,
			String pAssetPath, int pTextureX, int pTextureY) {
		// The atlas and position are ignored and no base path is prepended, unlike AndEngine,
		// which reads under setAssetBasePath.
		BitmapFactory.Options size = readSize(pContext.getAssets(), pAssetPath);
		return new TextureRegion(size.outWidth, size.outHeight);
	}

	/** A tiled region's width and height are one tile's. */
	public static TiledTextureRegion createTiledFromAsset(BitmapTextureAtlas pBitmapTextureAtlas,
			AssetManager pAssetManager, String pAssetPath, int pTextureX, int pTextureY, int pTileColumns,
			int pTileRows) {
		BitmapFactory.Options size = readSize(pAssetManager, pAssetPath);
		return new TiledTextureRegion(size.outWidth / pTileColumns, size.outHeight / pTileRows,
				pTileColumns * pTileRows);
	}

	private static BitmapFactory.Options readSize(AssetManager pAssetManager, String pAssetPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read asset " + pAssetPath, e);
		}
		return options;
	}
}
