/*
 * Pools AndEngine sprites that all share one texture region, so sprites are reused instead of
 * created each time. Every sprite the pool creates is also kept in its own list, which
 * checkAndRecycle scans to return fully transparent sprites. Recycling strips modifiers and update
 * handlers, hides the sprite, detaches it from its parent and resets it.
 */
package com.brarenex.hotbeachlivewallpaper;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Sprite>{
	    
private  VertexBufferObjectManager mVertexBufferObjectManager;    
   
    
    private ITextureRegion mTextureRegion;
    /**
     * Holds every sprite ever allocated, recycled or not; nothing here removes from it.
     */
    private ArrayList<Sprite> arrAllocatedSprite;
    
    public ObjectPool(ITextureRegion pTextureRegion, VertexBufferObjectManager bufferObjectManager){
        // The texture region is required because every sprite is built from it.
        if (pTextureRegion == null){
            throw new IllegalArgumentException("The texture region must not be NULL");
        }                        
        mTextureRegion = pTextureRegion;
        arrAllocatedSprite = new ArrayList<Sprite>();
        mVertexBufferObjectManager = bufferObjectManager;
    }     
   
    
    @Override
    protected Sprite onAllocatePoolItem() {
    	Sprite sprite = new Sprite(0,0, mTextureRegion, mVertexBufferObjectManager);    	
    	arrAllocatedSprite.add(sprite);
       	return sprite;
        
    }
    
    @Override
    protected void onHandleRecycleItem(final Sprite pSprite){
    	pSprite.clearEntityModifiers();
    	pSprite.clearUpdateHandlers();
    	pSprite.setVisible(false);
    	pSprite.detachSelf();
    	pSprite.reset();
    }
    
    public void onHandleObtainItem(final Sprite pSprite){
    	pSprite.reset();
    }
    
    // recycles every allocated sprite that has faded out completely
    public void checkAndRecycle() {
    	for(Sprite sprite: arrAllocatedSprite){    		
    		// Exact comparison: only a sprite whose alpha has reached exactly 0 is recycled.
    		if(sprite.getAlpha() == 0) {    			
    			recyclePoolItem(sprite);
    		} 
    	}
    }
}
