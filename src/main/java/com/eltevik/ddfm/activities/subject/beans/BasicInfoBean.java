/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.eltevik.ddfm.activities.subject.beans;

import java.io.Serializable;

public class BasicInfoBean implements Serializable
{
}
