/* Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: opens the asset under the base
 * path (a missing file throws) and reads the PNG's width and height from its header. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath) {
		final int[] size = readSize(pAssetManager, pAssetPath);
		final TextureRegion textureRegion = new TextureRegion(size[0], size[1]);
		pBuildableBitmapTextureAtlas.mTextureRegions.add(textureRegion);
		return textureRegion;
	}

	public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final AssetManager pAssetManager, final String pAssetPath, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pAssetManager, pAssetPath);
		final TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(size[0] / pTileColumns, size[1] / pTileRows, pTileColumns * pTileRows);
		pBuildableBitmapTextureAtlas.mTextureRegions.add(tiledTextureRegion);
		return tiledTextureRegion;
	}

	/** A PNG holds its width and height as the two ints after its 16 first bytes. */
	private static int[] readSize(final AssetManager pAssetManager, final String pAssetPath) {
		try (InputStream in = pAssetManager.open(sAssetBasePath + pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			return new int[] { data.readInt(), data.readInt() };
		} catch (final IOException e) {
			throw new IllegalArgumentException("No image asset " + sAssetBasePath + pAssetPath, e);
		}
	}
}
