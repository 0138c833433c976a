package com.vungle.publisher;

/** Stand-in for Vungle's ad orientation. */
public enum Orientation {
    autoRotate
}
