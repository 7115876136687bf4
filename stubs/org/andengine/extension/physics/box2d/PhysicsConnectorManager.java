/* Stand-in for AndEngine's PhysicsConnectorManager: the world's connectors. */
package org.andengine.extension.physics.box2d;

import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends CopyOnWriteArrayList<PhysicsConnector> {

	private static final long serialVersionUID = 1L;

	public PhysicsConnector findPhysicsConnectorByShape(final IEntity pEntity) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getEntity() == pEntity) {
				return physicsConnector;
			}
		}
		return null;
	}
}
