/*
 * Mutable 2D float vector. Add, subtract, multiply, divide and normalize change this instance and
 * return it for chaining, while clone gives an independent copy.
 */
package zensaren.jonathan.flexus;

public class Vector2d {
    public float x;
    public float y;

    public Vector2d(float _x, float _y){
        x = _x;
        y = _y;
    }

    public Vector2d clone(){
        return new Vector2d(x, y);
    }

    public Vector2d add(Vector2d o){
        x += o.x;
        y += o.y;
        return this;
    }

    public Vector2d subtract(Vector2d o){
        x -= o.x;
        y -= o.y;
        return this;
    }

    public Vector2d multiply(float s){
        x *= s;
        y *= s;
        return this;
    }

    public Vector2d divide(float d){
        x /= d;
        y /= d;
        return this;
    }

    public float distance(Vector2d o){
        return (float)Math.sqrt((x - o.x) * (x-o.x) + (y-o.y)*(y-o.y));
    }

    public Vector2d normalize(){
        // A zero-length vector returns a new zero vector, which leaves this one unchanged and
        // avoids dividing by zero.
        if(length() == 0) return new Vector2d(0,0);
        return divide(length());
    }

    /**
     * Euclidean norm, measured as the distance from the origin; for example, (3,4) gives 5.
     */
    public float length(){
        return distance(new Vector2d(0,0));
    }

}
