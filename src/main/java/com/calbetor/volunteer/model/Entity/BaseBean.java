/*
 * Empty abstract supertype that makes each subclass Serializable without adding any members.
 */
package com.calbetor.volunteer.model.Entity;

import java.io.Serializable;

public abstract class BaseBean implements Serializable {
}
