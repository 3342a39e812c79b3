/*
 * Abstract Android Service that adds no members of its own.
 */
package com.mireno.cbcrevision;

import android.app.Service;

public abstract class BackgroundService extends Service {
}
