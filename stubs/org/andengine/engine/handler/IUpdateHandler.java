// Stand-in for AndEngine, which no registry serves: something that the engine or an entity updates each tick.
package org.andengine.engine.handler;

/**
 * AndEngine's interface also declares reset().
 */
public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);
}
