// Stand-in for the AndroidViewAnimations library (com.daimajia.androidanimations): the animation kinds the app uses.
package com.daimajia.androidanimations.library;

public enum Techniques { Pulse, Shake }
