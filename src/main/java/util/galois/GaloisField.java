/*
 * Implements arithmetic in a binary finite field of a given size, using the constructor's
 * polynomial to reduce values that overflow. The constructor precomputes exponent and logarithm
 * tables for generator 2, and multiply, inverse, log and exp all work by looking up those tables,
 * while addition is XOR. The preset instances differ in size, polynomial and generatorBase, and
 * generatorBase is only stored and returned.
 */
package util.galois;

public final class GaloisField {

  public static final GaloisField FIELD_4096 = new GaloisField(0x1069, 1<<12,1);
  public static final GaloisField FIELD_1024 = new GaloisField(0x409, 1<<10,1);
  public static final GaloisField FIELD_64 = new GaloisField(67, 1<<6,1);
  public static final GaloisField FIELD_16 = new GaloisField(0x13, 1<<4,1);
  public static final GaloisField FIELD_256_PLAIN = new GaloisField(0x11D, 1<<8,0);

  public static final GaloisField FIELD_256_ALT = new GaloisField(0x12d, 1<<8,1);


  private final int size;
  private final int generatorBase;
  private final int primitivePolynomial;
  private final int[] expTable;
  private final int[] logTable;
  private final GaloisPolynomial zeroPolynomial;


  public GaloisField(int primitive, int size, int generatorBase) {
    primitivePolynomial = primitive;
    this.size = size;
    this.generatorBase = generatorBase;

    expTable = new int[size];
    logTable = new int[size];
    int x = 1;
    for (int i = 0; i < size; i++) {
      expTable[i] = x;
      x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
      // For example, in FIELD_16 (0x13) x runs 1, 2, 4, 8, and then 16 reaches size, so 16 ^ 0x13
      // = 3 and the mask keeps 3 as the next entry.
      if (x >= size) {
        x ^= primitive;
        x &= size-1;
      }
    }

    // Logarithmic table; entry 0 is never set and never used
    for (int i = 0; i < size-1; i++) {
      logTable[expTable[i]] = i;
    }

    zeroPolynomial = new GaloisPolynomial(this, new int[]{0});
    new GaloisPolynomial(this, new int[]{1});
  }

  /**
   * @return the monomial representing coefficient*x^degree
   */
  GaloisPolynomial buildMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return zeroPolynomial;
    }
    // Coefficients are stored highest degree first, so coefficient*x^2 becomes [coefficient, 0,
    // 0]. A zero coefficient returns the shared zero polynomial instead.
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new GaloisPolynomial(this, coefficients);
  }

  /**
   * @return 2 to the power of a in this field
   */
  int exp(int a) {
    return expTable[a];
  }

  public int getGeneratorBase() {
    return generatorBase;
  }



  GaloisPolynomial getZero () {
     return zeroPolynomial;
  }

  static int addOrSubtract(int a, int b) {
    return a ^ b;
  }

  /**
   * @return multiplicative inverse of a
   */
  int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Because 2^(size-1) equals 1, the inverse is 2^(size-1-log a); in GF(16) the inverse of 2 is
    // exp(14).
    return expTable[size - logTable[a] - 1];
  }



  /**
   * @return base 2 log of a in this field
   */
  int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  /**
   * @return product of a and b
   */
  int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    // Adds the logs modulo size-1; in GF(16), 8*8 gives expTable[(3+3) % 15], which is
    // expTable[6].
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }


  @Override
  public String toString() {
    return "GF(0x" + Integer.toHexString(primitivePolynomial) + ',' + size + ')';

  }

}
