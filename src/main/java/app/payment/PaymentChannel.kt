package app.payment

/** The ways to pay for credits. */
enum class PaymentChannel { GOOGLE, PAYSTACK, EARNINGS }
