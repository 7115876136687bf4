package com.elletec.cartoonnetwork.entity;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.entity.IEntity;

/**
 * Indicates that an {@link IEntity} can collide with and be collided with.
 */
public interface ICollidableEntity extends IEntity {

    /**
     * Get type of {@link IEntity}.
     * 
     * @return type id.
     */
    public String getType();

    /**
     * Get the {@link ICollidableEntity} associated {@link Object}.
     * 
     * @return {@link ICollidableEntity} associated {@link Object}.
     */
    public Object getObject();

    /**
     * Get the deletion status of {@link ICollidableEntity}.
     * 
     * @return deletion status.
     */
    public boolean getDeleteStatus();

    /**
     * Sets the deletion status of {@link ICollidableEntity}.
     * 
     * @param status
     *            deletion status.
     */
    public void setDeleteStatus(final boolean status);

    /**
     * @return {@link Body} instance.
     */
    public Body getBody();

    /**
     * Sets {@link Body} instance.
     * 
     * @param body
     *            {@link Body} instance.
     */
    public void setBody(final Body body);

}
