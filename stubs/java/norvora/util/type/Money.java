/*
 * Stand-in for the web client framework (the host is not available): an amount of money.
 */
package norvora.util.type;

public class Money {

  private final double amount;

  public Money(double amount) {
    this.amount = amount;
  }

  public double getAmount() {
    return amount;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Money && Double.compare(((Money) other).amount, amount) == 0;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(amount);
  }

  @Override
  public String toString() {
    return String.valueOf(amount);
  }
}
