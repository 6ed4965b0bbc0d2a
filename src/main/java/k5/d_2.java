package k5;

class d_2 {
}
