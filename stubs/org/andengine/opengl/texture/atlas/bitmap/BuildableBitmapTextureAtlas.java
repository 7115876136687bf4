/* Stand-in for AndEngine's BuildableBitmapTextureAtlas: keeps its size, the regions made on it and
 * whether it is built and loaded (nothing is packed or uploaded). */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;
import org.andengine.opengl.texture.region.ITextureRegion;

public class BuildableBitmapTextureAtlas {

	final int mWidth, mHeight;
	final ArrayList<ITextureRegion> mTextureRegions = new ArrayList<ITextureRegion>();
	private boolean mBuilt, mLoaded;

	public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public BuildableBitmapTextureAtlas build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws ITextureAtlasBuilder.TextureAtlasBuilderException {
		// Ignores the builder and never throws, unlike AndEngine, which packs the regions here and
		// throws when they do not fit.
		this.mBuilt = true;
		return this;
	}

	public void load() {
		this.mLoaded = true;
	}

	public void unload() {
		this.mLoaded = false;
	}
}
