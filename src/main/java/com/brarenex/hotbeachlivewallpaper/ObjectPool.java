package com.brarenex.hotbeachlivewallpaper;

import java.util.ArrayList;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Sprite>{
	    
private  VertexBufferObjectManager mVertexBufferObjectManager;    
   
    
    private ITextureRegion mTextureRegion;
    private ArrayList<Sprite> arrFaceSprite;
    
    public ObjectPool(ITextureRegion pTextureRegion, VertexBufferObjectManager bufferObjectManager){
        if (pTextureRegion == null){
            throw new IllegalArgumentException("The texture region must not be NULL");
        }                        
        mTextureRegion = pTextureRegion;
        arrFaceSprite = new ArrayList<Sprite>();
        mVertexBufferObjectManager = bufferObjectManager;
    }     
   
    
    @Override
    protected Sprite onAllocatePoolItem() {
    	Sprite objPool = new Sprite(0,0, mTextureRegion, mVertexBufferObjectManager);    	
    	arrFaceSprite.add(objPool);
       	return objPool;
        
    }
    
    @Override
    protected void onHandleRecycleItem(final Sprite blockuvposSprite){
    	blockuvposSprite.clearEntityModifiers();
    	blockuvposSprite.clearUpdateHandlers();
    	blockuvposSprite.setVisible(false);
    	blockuvposSprite.detachSelf();
    	blockuvposSprite.reset();
    }
    
    public void onHandleObtainItem(final Sprite blockuvposSprite){
    	blockuvposSprite.reset();
    }
    
    // recycles every allocated sprite that has faded out completely
    public void checkAndRecycle() {
    	for(Sprite fs: arrFaceSprite){    		
    		if(fs.getAlpha() == 0) {    			
    			recyclePoolItem(fs);
    		} 
    	}
    }
}
