package com.lowagie.text.pdf.parser;

/**
 * A simple vector class.  Supports only the minimum required functionality.
 * 
 * 代码需要与 Matrix 配合使用,主要用于支持 PDF 解析中的向量操作.代码解读如下:
 * 核心功能
 * Vector 类:
 * 该类表示三维向量,包含 X、Y 和 Z 三个维度的值.
 * 构造函数:
 * 使用 x、y 和 z 的浮点数值构造向量.
 * 主要方法:
 * add(Vector v)
 * 功能:对两个向量逐元素相加,返回新的向量.
 * cross(Matrix m)
 * 功能:与 3x3 矩阵相乘,返回经过矩阵变换后的新的向量.
 * 数学公式:
 * 如果设矩阵为M，向量为V，则结果为
 * newX = V.x * M[0] + V.y * M[3] + V.z * M[6]
 * newY = V.x * M[1] + V.y * M[4] + V.z * M[7]
 * newZ = V.x * M[2] + V.y * M[5] + V.z * M[8]
 * dot(Vector v)
 * 功能:计算向量的点积,返回一个标量值.
 * get(int index)
 * 功能:获取指定维度的值.
 * 参数为一个索引值（X_INDEX, Y_INDEX, Z_INDEX）。
 * length() 和 lengthSquared()
 * 功能:计算向量的长度(模)和模的平方.
 * subtract(Vector v)
 * 功能:对两个向量逐元素相减,返回新的向量.
 * toString()
 * 功能:返回向量的字符串表示,格式为 x,y,z.
 * cross(Vector v)
 * 功能:计算向量的叉积,返回一个新的向量.
 */
public class Vector {
    
    /** Defines the index of the X coordinate of the vector */
    private static final int X_INDEX = 0;

    /** Defines the index of the Y coordinate of the vector */
    private static final int Y_INDEX = 1;

    /** Defines the index of the Z coordinate of the vector */
    private static final int Z_INDEX = 2;

    /** Stores the data for the vector.  The size is 3.
     */
    private final float[] values = new float[] { 0, 0, 0 };
    
    /**
     * Creates a 3-D vector with the specified coordinates
     * @param x the x coordinate
     * @param y the y coordinate
     * @param z the z coordinate
     */
    public Vector(float x, float y, float z){
        // The backing array always has exactly three slots, so every vector is 3-D. Callers
        // needing 2-D points pass z as 1 when the matrix holds a translation, or 0 when it should
        // not apply.
        this.values[X_INDEX] = x;
        this.values[Y_INDEX] = y;
        this.values[Z_INDEX] = z;
    }

    /**
     * Adds a vector to this vector in a new resulting vector.
     * @param vector the vector to add
     * @return the resulting vector
     */
    public Vector add(Vector vector){
        float x = this.values[X_INDEX] + vector.values[X_INDEX];
        float y = this.values[Y_INDEX] + vector.values[Y_INDEX];
        float z = this.values[Z_INDEX] + vector.values[Z_INDEX];
        return new Vector(x, y, z);
    }
    
    /**
     * Multiplies this vector against a 3x3 matrix.
     * @param m the 3x3 matrix.  Must not be null.
     * @return a new vector that is the result of multiplying this vector against the provided 3x3 matrix
     */
    public Vector cross(Matrix m){
        // Treats this vector as a row vector multiplied by a row-major 3x3 matrix, so z scales the
        // third row (entries 6, 7, 8). Example: with m.get(0)=1, m.get(3)=0, m.get(6)=10, the
        // vector (2,3,1) gets newX = 2 + 0 + 10 = 12.
        float newX = values[X_INDEX]*m.get(Matrix.I11) + values[Y_INDEX]*m.get(Matrix.I21) + values[Z_INDEX]*m.get(Matrix.I31);
        float newY = values[X_INDEX]*m.get(Matrix.I12) + values[Y_INDEX]*m.get(Matrix.I22) + values[Z_INDEX]*m.get(Matrix.I32);
        float newZ = values[X_INDEX]*m.get(Matrix.I13) + values[Y_INDEX]*m.get(Matrix.I23) + values[Z_INDEX]*m.get(Matrix.I33);
        return new Vector(newX, newY, newZ);
    }
    
    /**
     * Computes the scalar (dot) product between this vector and a second vector
     * @param v the second vector
     * @return the scalar product of this vector and the specified vector.
     */
    public float dot(Vector v){
        return this.values[X_INDEX] * v.values[X_INDEX] +
                this.values[Y_INDEX] * v.values[Y_INDEX] +
                this.values[Z_INDEX] * v.values[Z_INDEX];
    }
    
    /**
     * Gets a value from the vector
     * @param index the index of the item to retrieve.  Should be one of X_INDEX, Y_INDEX or Z_INDEX
     * @return the value at the specified location
     */
    public float get(int index){
        // Only indices 0 to 2 are valid; any other index throws ArrayIndexOutOfBoundsException.
        return values[index];
    }
    
    /**
     * Computes the length of the vector
     * @return The length of the vector
     */
    public float length(){
        // The square root is taken in double precision and narrowed back to float. Example:
        // (3,4,0) gives 5.
        return (float)Math.sqrt(lengthSquared());
    }
    
    /**
     * Computes the square of the length of the vector
     * @return The square of the length of the vector
     */
    public float lengthSquared(){
        // Use this instead of length() when only comparing magnitudes; it avoids the square root.
        return this.values[X_INDEX] * this.values[X_INDEX] +
                this.values[Y_INDEX] * this.values[Y_INDEX] +
                this.values[Z_INDEX] * this.values[Z_INDEX];
    }
    
    /**
     * Subtracts a vector from this vector in a new resulting vector.
     * @param vector the vector to subtract
     * @return The resulting vector
     */
    public Vector subtract(Vector vector){
        float x = this.values[X_INDEX] - vector.values[X_INDEX];
        float y = this.values[Y_INDEX] - vector.values[Y_INDEX];
        float z = this.values[Z_INDEX] - vector.values[Z_INDEX];
        return new Vector(x, y, z);
    }
    
    @Override
    public String toString(){
        // Plain comma-separated output with no brackets or spaces, e.g. "1.0,2.0,0.0".
        return values[X_INDEX] + "," + values[Y_INDEX] + "," + values[Z_INDEX];
    }
    
    public Vector cross(Vector v){
        // Standard 3-D cross product; the result is perpendicular to both inputs. Example: (1,0,0)
        // x (0,1,0) = (0,0,1).
        float a = this.values[Y_INDEX] * v.values[Z_INDEX] - this.values[Z_INDEX] * v.values[Y_INDEX];
        float b = this.values[Z_INDEX] * v.values[X_INDEX] - this.values[X_INDEX] * v.values[Z_INDEX];
        float c = this.values[X_INDEX] * v.values[Y_INDEX] - this.values[Y_INDEX] * v.values[X_INDEX];
        
        return new Vector(a, b, c);
    }

}
